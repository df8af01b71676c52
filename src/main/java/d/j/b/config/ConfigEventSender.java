/*
 * Empty interface; ConfigUpdater casts it to MyApplication.AdConfigEventSender to send events.
 */
package d.j.b.config;

public interface ConfigEventSender {
}
