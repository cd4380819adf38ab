/*
 * Declares an exception whose message is its own class name.
 */
package com.fennono.common

class ClientIdAuthenticationContextException : Exception("ClientIdAuthenticationContextException")
