package com.milavan.wireless.components.event;

/**
 * EventBus event asking the global home to refresh the identity-code info it shows.
 */
public class IdentityRefreshEvent {
}
