package wellelor.service.interfaces;

public interface IPCLLoginListener {
    void tos(String message);
    void mustEnterPhone();
    void mustEnterReceivedOTP();
    void userIsBlocked(String message);
    void accPassword();
    void popFragment();
    void loginSuccess(String flow, boolean isUserHaveNickName);
    void loginFailed(String message);
}
