// Stand-in for the base class com.volcengine.mobsecBiz.matrix.pgla of the Volcengine security SDK,
// which app.security.SecurityHelper extends. The app calls nothing of it, so it is empty.
package com.volcengine.mobsecBiz.matrix;

public class pgla {
}
