/*
 * VPN connection states that the helper passes to its status listener.
 */
package com.dorsaza.protector.domain;

public enum VpnLoadStatus {
    CONNECTING,
    DISCONNECTED,
    CONNECTED,
    WAIT,
    AUTH,
    RECONNECTING,
    NONETWORK
}
