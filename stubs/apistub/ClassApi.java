// Part of the learning API stand-in (see ApiServer): classes, homework, class members and files.
package apistub;

final class ClassApi {
    static void register(ApiServer api) {
    }
}
