// Stand-in for Play services' IObjectWrapper (not served here): wraps one object.
package com.google.android.gms.dynamic

class IObjectWrapper(val wrapped: Any?)
