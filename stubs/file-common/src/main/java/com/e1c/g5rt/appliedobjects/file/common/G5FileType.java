/* Stand-in for the host's type of that name. */
package com.e1c.g5rt.appliedobjects.file.common;

import com.e1c.g5rt.types.G5TypeSpec;

public final class G5FileType extends G5TypeSpec {

    public static final G5FileType INSTANCE = new G5FileType();

    private G5FileType() {
    }
}
