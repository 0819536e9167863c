/*
 * Resolves instances by class and string key, and gives the key for an instance.
 */
package services;

public interface ServiceLocator {
    <T> T resolve(Class<T> modelClass, String key);

    <T> String keyOf(T modelClass);
}
