// Stand-in for the UC SDK's route id of a core extension callback.
package com.uc.webview.export.extension;

public interface IRouteID {
    String getID();
}
