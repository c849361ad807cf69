// Part of the learning API stand-in (see ApiServer): test results, final review and the error book.
package apistub;

final class ResultApi {
    static void register(ApiServer api) {
    }
}
