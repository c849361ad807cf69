// Part of the learning API stand-in (see ApiServer): home page, subjects, deep-link helpers and scanning.
package apistub;

final class HomeApi {
    static void register(ApiServer api) {
    }
}
