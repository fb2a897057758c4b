package map.facade;

/** Options of a map overlay. */
public class MapOverlayOptions {
}
