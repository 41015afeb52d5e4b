// Part of the back-end stand-in (see BackendServer): the account endpoints.
package backend;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
