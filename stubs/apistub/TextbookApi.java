// Part of the learning API stand-in (see ApiServer): textbook sync study: books, chapters, knowledge points, chapter reports, videos, diagnoses.
package apistub;

final class TextbookApi {
    static void register(ApiServer api) {
    }
}
