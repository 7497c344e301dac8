package firebase.installations

/**
 * This is used to identify an app installation.
 *
 * @property fid The Firebase Installation Id (FID) used to identify an app installation.
 * @property authToken The Firebase Installation token used to authenticate an installation.
 */
public data class InstallationId
/**
 * Both values may be null. Equality and hashing use both values, as in any data class.
 */
public constructor(public val fid: String?, public val authToken: String?) {
  /** Returns a string with the installation id and the auth token. */
  public override fun toString(): String =
    buildString {
      // The printed name is FirebaseInstallationId, not the class name.
      append("FirebaseInstallationId(fid=")
      append(fid)
      append(", authToken=")
      append(authToken)
      append(')')
    }
}
