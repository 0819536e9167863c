package app.databinding2;

import bindings.LayoutBinding;

public final class EmptyBinding implements LayoutBinding {
}
