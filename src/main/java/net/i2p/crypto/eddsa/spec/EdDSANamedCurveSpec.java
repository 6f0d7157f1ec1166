/*
 * Adds a fixed name to an EdDSA parameter spec. The curve, hash algorithm, scalar operations and
 * base point are passed unchanged to the EdDSAParameterSpec constructor.
 */
package net.i2p.crypto.eddsa.spec;

import net.i2p.crypto.eddsa.math.Curve;
import net.i2p.crypto.eddsa.math.GroupElement;

import net.i2p.crypto.eddsa.math.ScalarOps;

public class EdDSANamedCurveSpec extends EdDSAParameterSpec
{
  private final String name;
  
  public EdDSANamedCurveSpec(String name, Curve curve, String hashAlgorithm, ScalarOps scheme, GroupElement base) {
    super(curve, hashAlgorithm, scheme, base);
    // The name is final and has no setter, so getName always returns the value given at
    // construction.
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
}
