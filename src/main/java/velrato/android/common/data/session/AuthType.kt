/*
 * Lists the authentication kinds a request can declare: basic or VG OAuth.
 */
package velrato.android.common.data.session

enum class AuthType { AUTH_TYPE_BASIC, AUTH_TYPE_VG_OAUTH }
