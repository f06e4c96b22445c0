// Stand-in for the share framework's entry-query service (com.alibaba.android.shareframework.IQueryShareEntryService):
// what the framework hands a plugin when it asks for the plugin's board entry.
package com.alibaba.android.shareframework;

public interface IQueryShareEntryService {
}
