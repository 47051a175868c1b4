// Stand-in for Icepick's Bundler type (frankiesardo/icepick, not served by Maven Central): the
// custom (de)serialiser a generated injector may keep per field. No field here uses one, so the
// type carries no members.
package icepick;

public interface Bundler<T> {
}
