// Stand-in for Facebook's ad service (not rebuilt here): what its callbacks pass.
package com.facebook.ads;

public interface Ad {
}
