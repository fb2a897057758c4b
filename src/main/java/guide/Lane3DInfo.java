package guide;

/** 3D lane guidance picture data. */
public class Lane3DInfo {
}
