/*
 * Declares access to observed titles, a current title and a refresh call.
 */
package app.source;

import app.repository.ClosureRepository;

public interface StatefulSource {
    ClosureRepository<String> observeTitles();

    void refresh();

    String getTitle();
}
