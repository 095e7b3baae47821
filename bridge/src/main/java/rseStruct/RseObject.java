package rseStruct;

/**
 * Holds a translated text for module panels. The host's language loader writes tag_s.
 */
public class RseObject {

	public String tag_s = null;

	public RseObject() {
	}
}
