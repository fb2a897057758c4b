package map.facade;

/** An element drawn on the map (layers, playback controls). */
public interface MapElement {
}
