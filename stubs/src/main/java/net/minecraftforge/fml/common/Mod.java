// Stand-in for Forge (not the real loader): the mod annotation in both of its forms, the modern
// @Mod("id") and the older @Mod(modid = ..., name = ..., ...) with @Mod.EventHandler methods. The
// stand-in client tells the two apart by which of value() and modid() is set.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {

    String value() default "";

    String modid() default "";

    String name() default "";

    String version() default "";

    boolean clientSideOnly() default false;

    String acceptedMinecraftVersions() default "";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface EventHandler {
    }
}
