/*
 * Reads a bundled text resource line by line and stores each name pair into the persister's
 * viewCache, keyed by the right-hand name with the left-hand name as the value. A missing resource
 * only logs a warning and leaves the map unfilled, while a read error also shuts down the
 * persister's executor.
 */
package app.dispatch;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A runnable that reads the class_mappings file in the resources and fills
 * the DeobfuscatingPersister's class map.
 *
 */
public final class ClassMappingLoader implements Runnable {
  public final DeobfuscatingPersister deobfuscator;

  public ClassMappingLoader(DeobfuscatingPersister deobfuscator) {
    this.deobfuscator = deobfuscator;
  }

  @Override
  public final void run() {
    final InputStream classMapResource = ClassMappingLoader.class.getResourceAsStream(
        "/com/heapanalytics/android/internal/heap_class_mappings.txt");
    if (classMapResource == null) {
      Log.w("HeapDeobfuscatingPersist",
          "Class mapping file not found. Obfuscated Java classes will not be deobfuscated.");
      return;
    }

    try (
        InputStreamReader isr = new InputStreamReader(classMapResource);
        BufferedReader br = new BufferedReader(isr);
    ) {
      String line;
      while ((line = br.readLine()) != null) {
        // Blank lines are skipped; for example "a.b.Foo -> q:" loses its last character, splits
        // into "a.b.Foo " and " q", and after trimming maps q to a.b.Foo.
        if (line.length() > 0) {
          // Drop the trailing character of each line and split.
          final String[] parts = line.substring(0, line.length() - 1).split("->");
          final String original = parts[0].trim();
          final String obfuscated = parts[1].trim();
          deobfuscator.viewCache.put(obfuscated, original);
        }
      }
    } catch (IOException e) {
      Log.e("HeapDeobfuscatingPersist", "error generating class map: ", e);
      deobfuscator.executor.shutdown();
    }
  }
}
