/*
 * Callbacks that a login flow reports to: steps to prompt for, popups given by ID, and the final
 * outcome.
 */
package wellelor.service.interfaces;

public interface IPCLLoginListener {
    void tos(String popUpId);
    void mustEnterPhone();
    void mustEnterReceivedOTP();
    void userIsBlocked(String popUpId);
    void accPassword();
    void popFragment();
    void loginSuccess(String ticket, boolean isBusinessCustomer);
    void loginFailed(String popUpId);
}
