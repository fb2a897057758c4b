/*
 * Wraps a Box and answers spatial questions against another body: whether their rectangles
 * overlap, lie within a margin, or sit side by side. Overlap tests compare the coordinate distance
 * with half the summed sizes on both axes. compareTo orders bodies by x alone, so bodies with
 * equal x compare as equal.
 */
package app.physics;

public class PhysicsBody implements Comparable<PhysicsBody> {
    public Box shape;

    public boolean mIsFixed;  // 是否固定位置

    public PhysicsBody(Box box) {
        shape = box;

        mHitTarget = null;
        mIsFixed = false;
    }

    public Box getShape() {
        return shape;
    }

    public boolean isNear(PhysicsBody lastObj, double dis)
    {
        Box oBox = lastObj.getShape();

        double thisLeftPoint = shapeX(shape);
        double thisHeightPoint = shapeY(shape);
        double thisWidth = shape.getWidth();
        double thisHeight = shape.getHeight();

        double objLeftPoint = shapeX(oBox);
        double objHeightPoint = shapeY(oBox);
        double objWidth = oBox.getWidth();
        double objHeight = oBox.getHeight();

        double rDis = 0;
        // The horizontal gap treats x as a left edge and subtracts the width of whichever box lies
        // further left. Example: x 0 width 10 against x 15 gives 15-10=5; with dis 3 the margin of
        // 6 makes it -1, so the pair counts as near.
        if (thisLeftPoint < objLeftPoint) {
            rDis = Math.abs(thisLeftPoint - objLeftPoint) - thisWidth;
        } else {
            rDis = Math.abs(thisLeftPoint - objLeftPoint) - objWidth;
        }

        rDis -= dis*2;

        // Vertically the gap uses half the summed heights, and both axes must come out negative
        // for a true result.
        double rdY = Math.abs(thisHeightPoint - objHeightPoint) - (thisHeight + objHeight) / 2;
        rdY -= dis*2;

        if (rDis < 0 && rdY < 0)
            return true;

        return false;
    }

    // 是否碰撞
    public boolean overlaps(PhysicsBody right)
    {
        Box oBox = right.getShape();

        double thisLeftPoint = shapeX(shape);
        double thisHeightPoint = shapeY(shape);
        double objLeftPoint = shapeX(oBox);
        double objHeightPoint = shapeY(oBox);

        double rx = Math.abs(thisLeftPoint - objLeftPoint) - (oBox.getWidth() + shape.getWidth()) / 2.0f;
        double ry = Math.abs(thisHeightPoint - objHeightPoint) - (oBox.getHeight() + shape.getHeight()) / 2.0f;

        if (rx < 0.0 && ry < 0.0)
            return true;

        return false;
    }

    public boolean isNeighbor(PhysicsBody right)
    {
        Box oBox = right.getShape();

        double thisLeftPoint = shapeX(shape);
        double thisHeightPoint = shapeY(shape);
        double objLeftPoint = shapeX(oBox);
        double objHeightPoint = shapeY(oBox);

        double rx = Math.abs(thisLeftPoint - objLeftPoint) - (oBox.getWidth() + shape.getWidth()) / 2.0f;
        double ry = Math.abs(thisHeightPoint - objHeightPoint) - (oBox.getHeight() + shape.getHeight()) / 2.0f;

        if (rx < 0.0 && ry < 0.0)
            return true;

        // The second test shifts the other body left by this body's width. Example with both
        // widths 10: this x 10 and other x 20 give rx 0 on the first test, which fails. The
        // shifted test gives |10-10|-10 = -10, so the touching body on the right counts when y
        // still overlaps.
        rx = Math.abs(thisLeftPoint - (objLeftPoint - shape.getWidth())) - (oBox.getWidth() + shape.getWidth()) / 2.0f;

        // 右相邻的两个节点也属于相邻节点
        if (rx < 0.0 && ry < 0.0)
            return true;

        return false;
    }

    public final double shapeX(Box shape)
    {
        return shape.getX();
    }

    public final double shapeY(Box shape)
    {
        return shape.getY();
    }

    @Override
    public int compareTo(PhysicsBody right) {
        Box oBox = right.getShape();

        double thisLeftPoint = shapeX(shape);
        double objLeftPoint = shapeX(oBox);

        // 按左点排序
        if (thisLeftPoint < objLeftPoint)
            return -1;
        else if (thisLeftPoint > objLeftPoint)
            return 1;
        else
            return 0;
    }

    public PhysicsBody mHitTarget;    // 碰撞的物体
}
