package com.milavan.cnloginsdk.ui.base;

/**
 * Base of the login SDK's presenters, which hand service results to their views.
 */
public abstract class BasePresenter {
}
