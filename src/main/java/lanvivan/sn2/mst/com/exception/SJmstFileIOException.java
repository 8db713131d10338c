/*
 * Checked exception that adds no members to Exception and relies on the default constructor.
 */
package lanvivan.sn2.mst.com.exception;

public class SJmstFileIOException extends Exception {

}
