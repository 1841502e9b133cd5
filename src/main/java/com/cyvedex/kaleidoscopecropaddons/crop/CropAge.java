/*
 * Finds a state's integer property named "age" by scanning its properties, then compares the state
 * with that property's largest value or sets it to the largest or smallest one.
 */
package com.cyvedex.kaleidoscopecropaddons.crop;

import java.util.Collections;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Reads and sets a block state's integer "age" property. A state without one is never at max age
 * and is returned unchanged by the resets.
 */
public final class CropAge {
    private CropAge() {
    }

    public static boolean isMaxAge(BlockState state) {
        IntegerProperty age = ageProperty(state);
        // With ages 0 to 7, only age 7 counts as max. A state with no age property gives false.
        return age != null && state.getValue(age).equals(Collections.max(age.getPossibleValues()));
    }

    public static BlockState resetToMaxAge(BlockState state) {
        IntegerProperty age = ageProperty(state);
        return age == null ? state : state.setValue(age, Collections.max(age.getPossibleValues()));
    }

    public static BlockState resetToMinAge(BlockState state) {
        IntegerProperty age = ageProperty(state);
        // An age of 7 in a 0 to 7 range becomes 0.
        return age == null ? state : state.setValue(age, Collections.min(age.getPossibleValues()));
    }

    private static IntegerProperty ageProperty(BlockState state) {
        for (Property<?> property : state.getProperties()) {
            // Both the type and the name must match, so a property named "age" that is not an
            // integer is skipped.
            if (property instanceof IntegerProperty age && property.getName().equals("age")) {
                return age;
            }
        }
        return null;
    }
}
