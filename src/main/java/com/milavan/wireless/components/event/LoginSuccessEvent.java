package com.milavan.wireless.components.event;

/** EventBus event: the user has signed in. */
public class LoginSuccessEvent {
}
