// Part of the back-end stand-in (see BackendServer): the person endpoints.
package backend;

final class PersonEndpoints {

    private PersonEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
