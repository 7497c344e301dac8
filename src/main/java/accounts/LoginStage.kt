package accounts

/**
 * The stage of the TV login screen: the credentials, the e-mailed code, the new password, or the
 * choice of a device to remove at the device limit. The login code names it also Screen,
 * ScreenType, LoginScreenMode, LoginStep and ForgotPasswordStep; those point here.
 */
enum class LoginStage { LOGIN, VERIFY_OTP, RESET_PASSWORD, CHOOSE_ACTION }
