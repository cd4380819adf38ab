package com.fennono.data.voip

/**
 * States of a call. ERROR is separate from NO_CALL, so a failure never reads as idle.
 */
enum class CallState {
    /** No active call. */
    NO_CALL,

    /** Call initiated. */
    CALL_INITIATED,

    /** Outgoing call is ringing; remote hasn't answered yet. */
    OUTGOING_RINGING,

    /** Call connected. */
    IN_CALL,

    /** Call is paused. */
    CALL_PAUSED,

    /** Call stream is active. */
    CALL_STREAM_ACTIVE,

    /** Error state. */
    ERROR
}
