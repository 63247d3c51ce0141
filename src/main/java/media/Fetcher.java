/*
 * Single-method source of one value that may throw any Exception.
 */
package media;

// Fetches one value; TaskRunner 2 hands the result or the exception to a task source.
public interface Fetcher {

    Object fetch() throws Exception;
}
