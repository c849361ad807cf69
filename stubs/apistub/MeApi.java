// Part of the learning API stand-in (see ApiServer): profile, service cards, feedback, permissions, uploads and the H5 bridge.
package apistub;

final class MeApi {
    static void register(ApiServer api) {
    }
}
