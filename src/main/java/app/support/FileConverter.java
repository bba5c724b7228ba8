/*
 * Turns a file into a value whose type each implementation chooses.
 */
package app.support;

import java.io.File;

public interface FileConverter {
    Object convert(File file);
}
