package de.quanefen.opengl.math;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Helper class containing a bunch of useful functions:
 * <ul>
 *     <li>Projection matrices</li>
 *     <li>Alignment matrices</li>
 *     <li>Rotation/direction matrices</li>
 *     <li>Bezier curve (cubic)</li>
 *     <li>Bilinear interpolation</li>
 *     <li>Calculation of triangle tangents</li>
 *     <li>Quaternion roration</li>
 *     <li>Linear interpolation (2D and 3D vectors)</li>
 *     <li>Calculating distances between points (2D and 3D vectors)</li>
 *     <li>Line-triangle intersection</li>
 *     <li>Retrieving world space coordinates from mouse picking (inverse transformation of viewport coordinates)</li>
 * </ul>
 */
public class Math3D
{
  /**
   * Bilinear interpolation
   *
   * @param x X-coordinate of the interpolated point
   * @param y Y-coordinate of the interpolated point
   * @param x1 Lower X-coordinate of the grid cell
   * @param x2 Upper X-coordinate of the grid cell
   * @param y1 Lower Y-coordinate of the grid cell
   * @param y2 Upper Y-coordinate of the grid cell
   * @param Q11 Value at (x1, y1)
   * @param Q12 Value at (x1, y2)
   * @param Q21 Value at (x2, y1)
   * @param Q22 Value at (x2, y2)
   * @return Interpolated value at (x, y)
   */
  public static float bilerp(float x, float y, float x1, float x2, float y1, float y2, float Q11, float Q12, float Q21, float Q22)
  {
    // Only the first product is computed in double; the others are float and promoted when summed.
    // With x = 0.5 in a unit cell, Q11 = Q12 = 0 and Q21 = Q22 = 4, the result is 2. A cell with
    // x1 == x2 or y1 == y2 divides by zero.
    return (float)( ((double)(Q11 * (x2 - x) * (y2 - y)) + Q21 * (x - x1) * (y2 - y) + Q12 * (x2 - x) * (y - y1) + Q22 * (x - x1) * (y - y1)) /
                    ((x2 - x1) * (y2 - y1)) );
  }
  
  /**
   * Calculate the point on a cubic bezier curve (4 control points) at fraction t along the curve
   * Output is an array with two elements: the point at t and the derivate of the point at t.
   *
   * @param bezpoints bezier control points
   * @param t Fraction along the curve
   * @return Array with [P'(t), Tangente]
   */
  public static Vector3f[] calcBezier(Vector3f[] bezpoints, float t)
  {
    // Calculate P'(t) on bezier curve (lerp) using the four control points
    Vector3f p01 = lerp(bezpoints[0], bezpoints[1], t);
    // This is de Casteljau's scheme. bezpoints needs at least four elements, extra ones are
    // ignored, and t outside [0, 1] extrapolates.
    Vector3f p12 = lerp(bezpoints[1], bezpoints[2], t);
    Vector3f p23 = lerp(bezpoints[2], bezpoints[3], t);
    Vector3f p012 = lerp(p01, p12, t);
    Vector3f p123 = lerp(p12, p23, t);
    Vector3f p = lerp(p012, p123, t);
    
    // Calculate derivate on bezier curve
    Vector3f tangent = new Vector3f();
    // The true derivative is 3 * (p123 - p012). Normalizing keeps only its direction, and a zero
    // difference gives no usable direction.
    p123.sub(p012, tangent);
    tangent.normalize();
    
    // Return position and tangent in one Vector3f array
    return new Vector3f[] { p, tangent };
  }
  
  /**
   * Calculate tangent for specified triangle points v0-v2 with corresponding texture coordinates uv0-uv2
   *
   * @param v0 First triangle vertex
   * @param v1 Second triangle vertex
   * @param v2 Third triangle vertex
   * @param uv0 First texture coordinates
   * @param uv1 Second texture coordinates
   * @param uv2 Third texture coordinates
   * @return Calculated tangent for triangle
   */
  public static Vector3f calcTangent(Vector3f v0, Vector3f v1, Vector3f v2, Vector2f uv0, Vector2f uv1, Vector2f uv2)
  {
    // calculate two sides of the triangle
    Vector3f a1 = new Vector3f();
    v1.sub(v0, a1);
    Vector3f a2 = new Vector3f();
    v2.sub(v0, a2);
    
    // calculate uv differences for each side (uv has two components (u, v))
    Vector2f uv1d = new Vector2f();
    uv1.sub(uv0, uv1d);
    Vector2f uv2d = new Vector2f();
    uv2.sub(uv0, uv2d);
    
    // result tangent equals
    // 1.0f / (uv1.u() * uv2.v() - uv1.v() * uv2.u()) * ((uv2.v() * a1[0]) - (uv1.v() * a2[0]), (uv2.v() * a1[1]) -
    // (uv1.v() * a2[1]), (uv2.v() * a1.[2]) - (uv1.v() * a2[2]))
    float f = 1.0f / (uv1d.x * uv2d.y - uv1d.y * uv2d.x);
    Vector3f tangent = new Vector3f();
    a1.mul(uv2d.y);
    a2.mul(uv1d.y);
    a1.sub(a2, tangent);
    tangent.mul(f);
    // The tangent is not normalized; its length scales with the inverse of the UV area.
    return tangent;
  }
  
  /**
   * Creates rotation matrix from three base vectors.
   *
   * @param forward New forward vector
   * @param up New up vector
   * @param right New right vector (not used)
   * @param translation Translation in respect to the new base (not applied)
   * @return Matrix4f the new rotation matrix
   */
  public static Matrix4f createDirRotMatrix(Vector3f forward, Vector3f up, Vector3f right, Vector3f translation)
  {
    Matrix4f out = new Matrix4f();
    // right and translation are never read. forward is normalized in place by the callee.
    setDirRotMatrix(forward, up, right, translation, out);
    return out;
  }
  
  /**
   * Creates lookAt matrix
   *
   * @param eyeX Eye position X-coordinate
   * @param eyeY Eye position Y-coordinate
   * @param eyeZ Eye position Z-coordinate
   * @param centerX Center position X-coordinate
   * @param centerY Center position Y-coordinate
   * @param centerZ Center position Z-coordinate
   * @param upX Up vector X-component
   * @param upY Up vector Y-component
   * @param upZ Up vector Z-component
   * @return Matrix4f the lookAt matrix
   */
  public static Matrix4f createLookAtMatrix(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ)
  {
    Matrix4f out = new Matrix4f();
    setLookAtMatrix(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ, out);
    return out;
  }
  
  /**
   * Creates an orthographic 2D projection matrix.
   *
   * @param left   Coordinate of left side of view plane
   * @param right  Coordinate of right side of view plane
   * @param bottom Coordinate of bottom side of view plane
   * @param top    Coordinate of top side of view plane
   * @return Matrix4f the projection matrix
   */
  public static Matrix4f createOrtho2DProjectionMatrix(float left, float right, float bottom, float top)
  {
    Matrix4f out = new Matrix4f();
    setOrtho2DProjectionMatrix(left, right, bottom, top, out);
    return out;
  }
  
  /**
   * Creates orthographic projection matrix
   *
   * @param left Coordinate of left side of view plane
   * @param right Coordinate of right side of view plane
   * @param bottom Coordinate of bottom side of view plane
   * @param top Coordinate of top side of view plane
   * @param near Coordinate of near side of view plane
   * @param far Coordinate of far side of view plane
   * @return Matrix4f the projection matrix
   */
  public static Matrix4f createOrthoProjectionMatrix(float left, float right, float bottom, float top, float near, float far)
  {
    Matrix4f out = new Matrix4f();
    setOrthoProjectionMatrix(left, right, bottom, top, near, far, out);
    return out;
  }
  
  /**
   * Creates perspective projection matrix
   *
   * @param fovY Field of view (vertical, in degrees)
   * @param aspect Aspect ratio of viewport
   * @param near Near clipping plane
   * @param far Far clipping plane
   * @return Matrix4f the projection matrix
   */
  public static Matrix4f createPerspectiveProjectionMatrix(float fovY, float aspect, float near, float far)
  {
    Matrix4f out = new Matrix4f();
    setPerspectiveProjectionMatrix(fovY, aspect, near, far, out);
    return out;
  }
  
  /**
   * Calculate distance between two Vector2f
   *
   * @param a Vector2f
   * @param b Vector2f
   * @return Distance between Vector2f a and b
   */
  public static float distance(Vector2f a, Vector2f b)
  {
    float x = b.x - a.x;
    float y = b.y - a.y;
    return (float)Math.sqrt(x * x + y * y);
  }
  
  /**
   * Calculate distance between two Vector3f
   *
   * @param a Vector3f
   * @param b Vector3f
   * @return Distance between Vector3f a and b
   */
  public static float distance(Vector3f a, Vector3f b)
  {
    float x = b.x - a.x;
    float y = b.y - a.y;
    float z = b.z - a.z;
    return (float)Math.sqrt(x * x + y * y + z * z);
  }
  
  /**
   * Linearly interpolate between two points a and b with factor delta between 0 and 1
   *
   * @param a Point a
   * @param b Point b
   * @param delta Interpolation factor
   * @return Vector2f Point on line between a and b, whereas delta = 0 is a, and delta = 1 is b
   */
  public static Vector2f lerp(Vector2f a, Vector2f b, float delta)
  {
    // Copies keep a and b unchanged. delta outside [0, 1] extrapolates past the endpoints.
    Vector2f a0 = new Vector2f(a);
    Vector2f b0 = new Vector2f(b);
    a0.mul(1 - delta);
    b0.mul(delta);
    a0.add(b0);
    return a0;
  }
  
  /**
   * Linearly interpolate between two points a and b with factor delta between 0 and 1
   *
   * @param a Point a
   * @param b Point b
   * @param delta Interpolation factor
   * @return Vector3f Point on line between a and b, whereas delta = 0 is a, and delta = 1 is b
   */
  public static Vector3f lerp(Vector3f a, Vector3f b, float delta)
  {
    Vector3f a0 = new Vector3f(a);
    Vector3f b0 = new Vector3f(b);
    a0.mul(1 - delta);
    b0.mul(delta);
    a0.add(b0);
    return a0;
  }
  
  /**
   * Check whether line through origin and a second point intersects with triangle defined by a, b and c.
   * Moeller and Trumbore algorithm.
   * Note: when an intersection is written to <code>out</code>, the vertices a, b and c are scaled in place.
   *
   * @param origin starting point of line
   * @param direction second point on the line (the line direction is direction - origin)
   * @param a Triangle vertex a
   * @param b Triangle vertex b
   * @param c Triangle vertex c
   * @param out (Optional) Storage for the intersection. Array can be null, else <code>out</code> needs 2 Vector3f elements. <code>out[0] = Vector3f(t, u, v)</code>, <code>out[1]</code> = intersection point
   * @return true, if the line intersects with the triangle, else false
   */
  public static boolean lineTriangleIntersection(Vector3f origin, Vector3f direction, Vector3f a, Vector3f b, Vector3f c, Vector3f[] out)
  {
    Vector3f outt;
    //Find vectors for two edges sharing a
    Vector3f ed1 = new Vector3f();
    // direction is a second point on the line, not a direction, so the edge vector is formed from
    // the two points.
    direction.sub(origin, ed1);
    Vector3f ed2 = new Vector3f();
    c.sub(a, ed2);
    Vector3f ed3 = new Vector3f();
    b.sub(a, ed3);
    //Begin calculating determinant - also used to calculate u parameter
    Vector3f dete1 = new Vector3f();
    ed1.cross(ed3, dete1);
    //if determinant is zero, ray lies in plane of triangle
    float det = ed2.dot(dete1);
    //Back-facing triangles are culled
    if (det < 0) return false;
    if (det == 0.0f) return false;
    float inv_det = 1.0f / det;
    //calculate distance from vertex 0 to ray origin
    Vector3f tvec = new Vector3f();
    origin.sub(a, tvec);
    //Calculate u parameter and test bound
    float u = inv_det * tvec.dot(dete1);
    //The intersection lies outside of the triangle
    if (u < 0.0f) return false;
    Vector3f qvec = new Vector3f();
    tvec.cross(ed2, qvec);
    //Calculate V parameter and test bound
    float v = inv_det * ed1.dot(qvec);
    if (v < 0.0f || u + v > 1.0f) return false;
    // The result is written only when out is non-null and has exactly two elements. Any other
    // length still returns true but leaves out untouched.
    if (out != null && out.length == 2)
    {
      //Calculate t, scale parameters, ray intersects triangle
      float x = inv_det * ed3.dot(qvec);
      //Calculate 3D spatial information of intersection point
      outt = new Vector3f(x, u, v);
      // The caller's vertices are scaled in place here, so a, b and c hold weighted values after a
      // hit and must be copied beforehand if they are reused. The weights are barycentric: a gets
      // 1-u-v, c gets u and b gets v, matching u being measured along c-a and v along b-a.
      a.mul(1.0f - u - v);
      c.mul(u);
      b.mul(v);
      Vector3f inter = new Vector3f(0, 0, 0);
      inter.add(a);
      inter.add(c);
      inter.add(b);
      out[0] = outt;
      out[1] = inter;
    }
    return true;
  }
  
  /**
   * Rotate Vector3f with angle around axis
   *
   * @param x Vektor x comp
   * @param y Vektor y comp
   * @param z Vektor z comp
   * @param ax Axis x comp
   * @param ay Axis y comp
   * @param az Axis z comp
   * @param angle Rotation angle in radians
   * @return Vector3f rotated vector
   */
  static public Vector3f rotate(float x, float y, float z, float ax, float ay, float az, float angle)
  {
    // w = 0 makes this a direction, so no translation can affect it. The input length is discarded
    // by normalizing.
    Vector4f vektor = new Vector4f(x, y, z, 0.0f);
    vektor.normalize();
    Vector3f axis = new Vector3f(ax, ay, az);
    axis.normalize();
    Matrix4f R = new Matrix4f();
    R.identity();
    R.rotate(angle, axis);
    R.transform(vektor); // Umwandlung der Vector4f * Matrix4x4f
    vektor.normalize();
    return new Vector3f(vektor.x, vektor.y, vektor.z);
  }
  
  /**
   * Rotate Vector3f (x, y, z) around axis (ax, ay, az) by angle radians.
   * Function is based on quaternions algorithm for rotation around axis.
   *
   * @param x  Vektor x comp
   * @param y  Vektor y comp
   * @param z  Vektor z comp
   * @param ax Axis x comp
   * @param ay Axis y comp
   * @param az Axis z comp
   * @param angle Rotation angle in radians
   * @return Vector3f the rotated vector
   */
  static public Vector3f rotateQuaternions(float x, float y, float z, float ax, float ay, float az, float angle)
  {
    // The input is normalized first, so only its direction survives and the result is always unit
    // length.
    Vector3f vektor = new Vector3f(x, y, z);
    vektor.normalize();
    Vector3f axis = new Vector3f(ax, ay, az);
    axis.normalize();
    //Quaternions
    float w = (float)Math.cos(0.5 * angle);
    float _x = axis.x * (float)Math.sin(0.5 * angle);
    float _y = axis.y * (float)Math.sin(0.5 * angle);
    float _z = axis.z * (float)Math.sin(0.5 * angle);
    Matrix3f q = new Matrix3f();
    q.m00 = w * w + _x * _x - _y * _y - _z * _z;
    // Values are stored by column and row, so this is row 0, column 1, i.e. 2(xy - wz) of the
    // standard rotation matrix.
    q.m10 = 2 * _x * _y - 2 * w * _z;
    q.m20 = 2 * _x * _z + 2 * w * _y;
    q.m01 = 2 * _x * _y + 2 * w * _z;
    q.m11 = w * w - _x * _x + _y * _y - _z * _z;
    q.m21 = 2 * _y * _z - 2 * w * _x;
    q.m02 = 2 * _x * _z - 2 * w * _y;
    q.m12 = 2 * _y * _z + 2 * w * _x;
    q.m22 = w * w - _x * _x - _y * _y + _z * _z;
    q.transform(vektor); // Umwandlung der Vector3f * Matrix3f
    vektor.normalize();
    return vektor;
  }
  
  /**
   * Provide matrix that allows to align a vector in respect to the viewplane.
   *
   * @param forward View direction (vector pointing to camera)
   * @param up Up vector of viewer (or camera)
   * @param outMatrix into which the alignment matrix is to be filled
   */
  public static void setAlignToViewplaneMatrix(Vector3f forward, Vector3f up, Matrix4f outMatrix)
  {
    // toView vector
    Vector3f sk = new Vector3f(forward);
    // The third column becomes -forward. The vector is negated before the other axes are derived
    // from it.
    sk.negate();
    sk.normalize();
    
    // calculate the other base vectors Ri = up x sk / |up x sk|
    Vector3f si = new Vector3f();
    up.cross(sk, si);
    si.normalize();
    
    // Rj = sk x Ri / |sk x Ri|
    Vector3f sj = new Vector3f();
    sk.cross(si, sj);
    sj.normalize();
    
    // set rotation matrix
    setColMatrix(si, sj, sk, outMatrix);
  }
  
  /**
   * Provide matrix that allows to align a vector in respect to the viewplane,
   * with the view direction given as position - target.
   *
   * @param position First point of the view direction
   * @param target Second point of the view direction
   * @param up Up vector of viewer (or camera)
   * @param outMatrix into which the alignment matrix is to be filled
   */
  public static void setAlignToViewplaneMatrix(Vector3f position, Vector3f target, Vector3f up, Matrix4f outMatrix)
  {
    Vector3f forward = new Vector3f();
    // Since the other overload negates this, the third column ends up as target - position
    // normalized.
    position.sub(target, forward);
    forward.normalize();
    setAlignToViewplaneMatrix(forward, up, outMatrix);
  }
  
  /**
   * Provide matrix that allows to align a vector in direction of the viewer
   *
   * @param v View position
   * @param l Position of the aligned object
   * @param up Up vector of viewer (or camera)
   * @param outMatrix into which the alignment matrix is to be filled
   */
  public static void setAlignToViewpointMatrix(Vector3f v, Vector3f l, Vector3f up, Matrix4f outMatrix)
  {
    // sk: direction from l to v
    Vector3f sk = new Vector3f();
    // Unlike the viewplane version, this axis depends on the object's position l, so each object
    // faces the viewer point individually.
    v.sub(l, sk);
    sk.normalize();
    
    // Ri = up x sk / |up x sk|
    Vector3f si = new Vector3f();
    up.cross(sk, si);
    si.normalize();
    
    // Rj = sk x Ri / |sk x Ri|
    Vector3f sj = new Vector3f();
    sk.cross(si, sj);
    sj.normalize();
    
    setColMatrix(si, sj, sk, outMatrix);
  }
  
  /**
   * Set the column vectors for the specified matrix.
   *
   * @param si Base vector for first column
   * @param sj Base vector for second column
   * @param sk Base vector for third column
   * @param outMatrix matrix for which the columns shall be set to the specified values
   */
  public static void setColMatrix(Vector3f si, Vector3f sj, Vector3f sk, Matrix4f outMatrix)
  {
    // With JOML's mColRow naming, si, sj and sk fill columns 0 to 2. Translation and the
    // projective row are cleared, leaving a pure basis change.
    outMatrix.m00(si.x);
    outMatrix.m01(si.y);
    outMatrix.m02(si.z);
    outMatrix.m03(0);
    
    outMatrix.m10(sj.x);
    outMatrix.m11(sj.y);
    outMatrix.m12(sj.z);
    outMatrix.m13(0);
    
    outMatrix.m20(sk.x);
    outMatrix.m21(sk.y);
    outMatrix.m22(sk.z);
    outMatrix.m23(0);
    
    outMatrix.m30(0);
    outMatrix.m31(0);
    outMatrix.m32(0);
    outMatrix.m33(1);
  }
 
  /**
   * Set alignment matrix to rotate an object
   *
   * @param front Specifies the desired 'front' direction (normalized in place)
   * @param up    Specifies the desired 'up' direction
   * @param right Specifies the desired 'right' direction (not used)
   * @param trans Offset translation in respect to the new coordinate system (not applied)
   * @param outMatrix into which the alignment matrix is to be filled
   */
  public static void setDirRotMatrix(Vector3f front, Vector3f up, Vector3f right, Vector3f trans, Matrix4f outMatrix)
  {
    // Normalizing writes back into the caller's front vector, and createDirRotMatrix passes
    // forward through unchanged.
    front.normalize();
    
    // right-Richtung = front x up
    Vector3f si = new Vector3f();
    // If front is parallel to up, the cross product is zero and the matrix has no valid right
    // axis.
    front.cross(up, si);
    si.normalize();
    
    // up-Richtung = si x front
    Vector3f sj = new Vector3f();
    si.cross(front, sj);
    sj.normalize();
    
    setColMatrix(si, sj, front, outMatrix);
  }
  
  /**
   * Builds a look at matrix
   *
   * @param eyeX Eye position X-coordinate
   * @param eyeY Eye position Y-coordinate
   * @param eyeZ Eye position Z-coordinate
   * @param centerX Center position X-coordinate
   * @param centerY Center position Y-coordinate
   * @param centerZ Center position Z-coordinate
   * @param upX Up Vector X-coordinate
   * @param upY Up Vector Y-coordinate
   * @param upZ Up Vector Z-coordinate
   * @param matrix Matrix4f into which the lookAt matrix is to be filled
   */
  public static void setLookAtMatrix(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                                     float upX, float upY, float upZ, Matrix4f matrix)
  {
    Vector3f f = new Vector3f(centerX - eyeX, centerY - eyeY, centerZ - eyeZ);
    f.normalize();
    Vector3f u = new Vector3f(upX, upY, upZ);
    u.normalize();
    Vector3f s = new Vector3f();
    f.cross(u, s);
    s.normalize();
    Vector3f u0 = new Vector3f(s);
    u0.normalize();
    // Recomputing up as s x f makes it exactly orthogonal to f even if the given up is not. If f
    // is parallel to up, s is zero and the basis collapses.
    u0.cross(f);
    
    matrix.identity();
    // JOML names elements mColRow, so s, u0 and -f are written into rows. This gives the
    // transposed basis a view matrix needs.
    matrix.m00(s.x);
    matrix.m10(s.y);
    matrix.m20(s.z);
    
    matrix.m01(u0.x);
    matrix.m11(u0.y);
    matrix.m21(u0.z);
    
    matrix.m02(-f.x);
    matrix.m12(-f.y);
    matrix.m22(-f.z);
    
    matrix.m33(1);
    // JOML translate post-multiplies, giving R * T(-eye), so the eye offset is removed before the
    // rotation.
    matrix.translate(new Vector3f(-eyeX, -eyeY, -eyeZ));
  }
  
  /**
   * Builds a look at matrix, but use the provided 'viewForward'
   *
   * @param eyeX View position X-coordinate
   * @param eyeY View position Y-coordinate
   * @param eyeZ View position Z-coordinate
   * @param viewForwardX X-component of view direction, i.e. vector pointing towards center
   * @param viewForwardY Y-component of view direction, i.e. vector pointing towards center
   * @param viewForwardZ Z-component of view direction, i.e. vector pointing towards center
   * @param upX Up Vector X-coordinate
   * @param upY Up Vector Y-coordinate
   * @param upZ Up Vector Z-coordinate
   * @param matrix Matrix4f into which the lookAt matrix is to be filled
   */
  public static void setLookAtMatrix_front(float eyeX, float eyeY, float eyeZ, float viewForwardX, float viewForwardY, float viewForwardZ,
                                     float upX, float upY, float upZ, Matrix4f matrix)
  {
    Vector3f f = new Vector3f(viewForwardX, viewForwardY, viewForwardZ);
    f.normalize();
    Vector3f u = new Vector3f(upX, upY, upZ);
    u.normalize();
    Vector3f s = new Vector3f();
    f.cross(u, s);
    s.normalize();
    Vector3f u0 = new Vector3f(s);
    u0.normalize();
    // Same as setLookAtMatrix: the up used is rebuilt from s and f, so the passed up only picks
    // the roll.
    u0.cross(f);
    
    matrix.identity();
    matrix.m00(s.x);
    matrix.m10(s.y);
    matrix.m20(s.z);
    
    matrix.m01(u0.x);
    matrix.m11(u0.y);
    matrix.m21(u0.z);
    
    matrix.m02(-f.x);
    matrix.m12(-f.y);
    matrix.m22(-f.z);
    
    matrix.m33(1);
    matrix.translate(new Vector3f(-eyeX, -eyeY, -eyeZ));
  }
  
  /**
   * Sets orthographic 2D projection matrix.
   *
   * @param left   Left border coordinate
   * @param right  Right border coordinate
   * @param bottom Bottom border coordinate
   * @param top    Top border coordinate
   * @param out    Matrix that will be filled with projection matrix
   */
  public static void setOrtho2DProjectionMatrix(float left, float right, float bottom, float top, Matrix4f out)
  {
    out.identity();
    // With left = 0 and right = 800, m00 = 0.0025 and m30 = -1, so x = 0 maps to -1 and x = 800
    // maps to +1.
    out.m00(2.0f / (right - left));
    out.m11(2.0f / (top - bottom));
    // Depth is simply negated, with no depth translation, equivalent to near = -1 and far = 1.
    out.m22(-1.0f);
    out.m30(-(right + left) / (right - left));
    out.m31(-(top + bottom) / (top - bottom));
    out.m32(0.0f);
    out.m33(1.0f);
  }
  
  /**
   * Sets orthographic projection matrix based on view box.
   *
   * @param left Coordinate of left side of view plane
   * @param right Coordinate of right side of view plane
   * @param bottom Coordinate of bottom side of view plane
   * @param top Coordinate of top side of view plane
   * @param near Coordinate of near side of view plane
   * @param far Coordinate of far side of view plane
   * @param out Matrix that will be filled with projection matrix
   */
  public static void setOrthoProjectionMatrix(float left, float right, float bottom, float top, float near, float far, Matrix4f out)
  {
    out.identity();
    out.m00(2.0f / (right - left));
    out.m11(2.0f / (top - bottom));
    // Equal near and far, left and right, or bottom and top divide by zero in this matrix.
    out.m22(-2.0f / (far - near));
    out.m30(-(right + left) / (right - left));
    out.m31(-(top + bottom) / (top - bottom));
    out.m32(-(far + near) / (far - near));
    out.m33(1.0f);
  }
  
  /**
   * Sets perspective projection matrix
   *
   * @param fovY Vertical field of view in degrees
   * @param aspect Aspect ratio (width / height)
   * @param near Near clipping plane
   * @param far Far clipping plane
   * @param out Matrix that will be filled with projection matrix
   */
  public static void setPerspectiveProjectionMatrix(float fovY, float aspect, float near, float far, Matrix4f out)
  {
    // ScaleY = 1 / tan(fov/2)
    float fovy = (float)(1 / Math.tan(Math.toRadians(fovY / 2.0f)));
    float fovx = fovy / aspect;
    
    out.identity();
    out.m00(fovx);
    out.m11(fovy);
    out.m22(-((far + near) / (far - near)));
    // Column 2, row 3 = -1 makes clip w equal -z_eye, which yields the perspective divide. far ==
    // near divides by zero above.
    out.m23(-1.0f);
    out.m32(-((2.0f * far * near) / (far - near)));
    out.m33(0.0f);
  }
  
  /**
   * Map window coordinates to cartesian ones (inverse of the projection).
   *
   * @param winx Projected mouse X-position
   * @param winy Projected mouse Y-position
   * @param winz Projected mouse Z-position
   * @param proj Projection
   * @param model Model transformations
   * @param viewport Viewport (x, y = origin, z = width, w = height)
   * @return Resulting object's position
   */
  public static Vector4f unproject(float winx, float winy, float winz, Matrix4f proj, Matrix4f model, Vector4f viewport)
  {
    
    float vpOrigX = viewport.x;
    float vpOrigY = viewport.y;
    float vpSizeX = viewport.z;
    float vpSizeY = viewport.w;
    
    // Map x and y from window coordinates
    float x = (winx - vpOrigX) / vpSizeX * 2.f - 1.f;
    // No flip is applied, so winy must grow upward from vpOrigY. Top-down mouse coordinates need
    // converting before the call.
    float y = (winy - vpOrigY) / vpSizeY * 2.f - 1.f;
    // winz is a depth in [0, 1], mapped to NDC [-1, 1]. Use 0 for the near plane and 1 for the far
    // plane.
    float z = 2.f * winz - 1.f;
    
    // Matrix4x4 stuff
    Vector4f vec = new Vector4f(x, y, z, 1.f);
    Matrix4f matrix = new Matrix4f();
    // The order proj * model matches clip = proj * model * p, so the inverse maps clip space back
    // through both.
    proj.mul(model, matrix);
    matrix.invert();
    Vector4f out = new Vector4f();
    matrix.transform(vec, out);
    // The result is homogeneous and is not divided by w. For a perspective proj, x, y and z must
    // be divided by w to get a position.
    return out;
  }
}
