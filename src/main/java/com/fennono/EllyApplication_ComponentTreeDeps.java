/*
 * Empty package-private class that declares no fields, methods or supertypes.
 */
package com.fennono;

class EllyApplication_ComponentTreeDeps {
}
