/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package plugin;

public interface PluginExtendInterface {
}
