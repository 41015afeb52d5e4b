// Part of the back-end stand-in (see BackendServer): the kangxi endpoints.
package backend;

final class KangxiEndpoints {

    private KangxiEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
