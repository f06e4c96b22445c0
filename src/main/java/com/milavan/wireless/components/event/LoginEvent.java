package com.milavan.wireless.components.event;

/** EventBus event: a screen asks the home page to start the login. */
public class LoginEvent {
}
