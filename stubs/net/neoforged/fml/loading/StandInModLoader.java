// Stand-in for NeoForge's mod loading: from META-INF/neoforge.mods.toml it applies the mixin config (client
// side), constructs the @Mod class with the mod bus and registers client @EventBusSubscriber classes on their bus.
package net.neoforged.fml.loading;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;

public final class StandInModLoader {
    private static IEventBus modBus;

    /**
     * Loads the mod once and returns its mod event bus. Call it before any game class is loaded.
     */
    public static synchronized IEventBus load() throws Exception {
        if (modBus != null) {
            return modBus;
        }
        URL metadata = StandInModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        String toml = new String(metadata.openStream().readAllBytes(), StandardCharsets.UTF_8);
        StandInMixinService.apply(value(toml, "config"));
        modBus = BusBuilder.builder().build();
        IEventBus gameBus = BusBuilder.builder().build();

        // Only classes whose bytes name NeoForge's annotations are loaded.
        Path root = Path.of(metadata.toURI()).resolve("../..").normalize();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) {
                continue;
            }
            Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), "."));
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(value(toml, "modId"))) {
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
            }
        }
        return modBus;
    }

    private static String value(String toml, String key) {
        Matcher matcher = Pattern.compile(key + "\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        matcher.find();
        return matcher.group(1);
    }
}
