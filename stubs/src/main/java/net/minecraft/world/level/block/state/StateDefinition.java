// Stand-in for Minecraft 1.21.1's StateDefinition: the properties a block declares.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.state.properties.*;

public final class StateDefinition<O, S> {
    public static final class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        /**
         * Unlike Minecraft, accepts duplicate or ill-named properties without throwing.
         */
        public Builder<O, S> add(Property<?>... added) {
            Collections.addAll(properties, added);
            return this;
        }

        public List<Property<?>> properties() { return properties; }
    }
}
