// Part of the back-end stand-in (see BackendServer): the health endpoints.
package backend;

final class HealthEndpoints {

    private HealthEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
