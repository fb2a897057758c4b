package navi;

/** Listens to the engine's spoken prompts. */
public interface TtsListener {
}
