/*
 * Wraps a package name, which ApiClient sends as the X-App-Package header.
 */
package velrato.android.common.data

class AppPackage(val name: String)
