// Stand-in for NeoForge's @EventBusSubscriber: the loader registers the class on the bus and sides given.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    Dist[] value();

    Bus bus() default Bus.GAME;

    enum Bus { GAME, MOD }
}
