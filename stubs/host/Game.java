// Stand-in single-player game: loads mods as Forge does and plays them from a console (see README).
package host;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import com.mojang.blaze3d.platform.*;
import com.mojang.blaze3d.vertex.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.level.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.config.*;
import net.minecraftforge.fml.javafmlmod.*;
import net.minecraftforge.registries.*;

public class Game {
    public static final List<String> printed = new ArrayList<>();
    private static PrintStream echo;

    public final ServerLevel level = new ServerLevel();
    public final Level clientLevel = new Level(true);
    public final ServerPlayer player = new ServerPlayer(level);
    public final LocalPlayer localPlayer = new LocalPlayer(clientLevel);
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Path dir;

    public static void print(String line) {
        printed.add(line);
        if (echo != null) echo.println(line);
    }

    public Game(Path dir) throws Exception {
        this.dir = dir;
        printed.clear();
        MinecraftForge.EVENT_BUS = new IEventBus();
        for (URL url : Collections.list(Game.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) load(mod.get("modId"), root);
        }
        player.m_6034_(0.5, 64, 0.5);
        level.players.add(player);
        clientLevel.players.add(localPlayer);
        Minecraft.m_91087_().f_91074_ = localPlayer;
        Minecraft.m_91087_().f_91080_ = null;
        sync();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private void load(String modId, Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader()));
            }
        }
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        for (Class<?> type : classes)
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) type.getConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (ModConfig config : ModLoadingContext.get().configs) config.spec().load(dir.resolve("config").resolve(config.fileName()));
        ModLoadingContext.get().configs.clear();
        // RegisterEvent is posted once here, while Forge posts one for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
    }

    public boolean over() { return player.f_8906_.disconnected; }

    public List<String> run(String line) {
        printed.clear();
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0 && !over(); i--) tick(); }
                case "give" -> give(a);
                case "use" -> held().item.m_7203_(level, player, InteractionHand.MAIN_HAND);
                case "click" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos(a)));
                case "break" -> { BlockPos pos = pos(a); if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player))) level.m_46961_(pos, true); }
                case "setblock" -> level.m_7731_(pos(a), block(a[4]).m_49966_(), 3);
                case "tp" -> player.m_6021_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "look" -> { player.yRot = Float.parseFloat(a[1]); player.xRot = Float.parseFloat(a[2]); }
                case "time" -> level.m_8615_(Long.parseLong(a[1]));
                case "walk" -> walk(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                case "screen" -> screen(a[1]);
                case "frame" -> frame();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    dispatcher.execute(line.substring(1), new CommandSourceStack(player, 4));
                }
            }
        } catch (CommandSyntaxException | IllegalArgumentException | IndexOutOfBoundsException e) {
            print("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            print("[error] " + e);
        }
        sync();
        return new ArrayList<>(printed);
    }

    private void tick() {
        // Day time always advances here; Minecraft holds it when the doDaylightCycle rule is off.
        level.dayTime++;
        level.gameTime++;
        for (Player p : List.of(player, localPlayer))
            for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, p));
        for (Entity entity : new ArrayList<>(level.entities)) if (!entity.removed && !over()) entity.m_8119_();
        level.entities.removeIf(e -> e.removed);
    }

    private void sync() {
        localPlayer.m_7678_(player.x, player.y, player.z, player.yRot, player.xRot);
    }

    private ItemStack held() { return player.m_150109_().m_8020_(player.m_150109_().f_35977_); }

    private void give(String[] a) {
        Item item = ForgeRegistries.ITEMS.getValue(a[1]);
        if (item == null) throw new IllegalArgumentException("Unknown item " + a[1]);
        player.m_150109_().m_6836_(a.length > 2 ? Integer.parseInt(a[2]) : player.m_150109_().f_35977_, new ItemStack(item));
        player.f_36095_.m_150429_();
    }

    private static BlockPos pos(String[] a) { return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])); }

    private static Block block(String name) {
        for (Block b : Blocks.ALL) if (b.name.equals(name)) return b;
        throw new IllegalArgumentException("Unknown block " + name);
    }

    private void walk(float forward, float left) {
        Input input = new Input();
        input.f_108567_ = forward;
        input.f_108566_ = left;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(input));
        print("[input] forward " + input.f_108567_ + " left " + input.f_108566_);
        // Moves the player at once by 0.2 blocks per unit of input along the facing, unlike
        // Minecraft, where walking speeds up over ticks and friction slows it.
        double yaw = Math.toRadians(player.yRot), f = input.f_108567_ * 0.2, l = input.f_108566_ * 0.2;
        player.m_20256_(new Vec3(l * Math.cos(yaw) - f * Math.sin(yaw), 0, f * Math.cos(yaw) + l * Math.sin(yaw)));
        player.m_6034_(player.x + player.motion.f_82479_, player.y, player.z + player.motion.f_82481_);
        print("[move] to " + player.at());
    }

    private void screen(String name) {
        Screen screen = switch (name) {
            case "menu" -> {
                Screen menu = new Screen(Component.m_237113_("Game Menu"));
                // Only three buttons, whereas Minecraft's pause menu has more, such as
                // Advancements and Statistics.
                for (String label : List.of("Back to Game", "Options...", "Save and Quit to Title")) menu.buttons.add(new Button(Component.m_237113_(label)));
                yield menu;
            }
            case "inventory" -> new InventoryScreen();
            case "none" -> null;
            default -> throw new IllegalArgumentException("Unknown screen " + name);
        };
        Minecraft.m_91087_().f_91080_ = screen;
        if (screen != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        print("[screen] " + (screen == null ? "none" : screen));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void frame() {
        List<LivingEntity> shown = new ArrayList<>();
        for (Entity e : level.entities) if (e instanceof LivingEntity living) shown.add(living);
        if (Minecraft.m_91087_().f_91080_ instanceof InventoryScreen) shown.add(localPlayer);
        for (LivingEntity entity : shown) {
            PoseStack pose = new PoseStack();
            EntityRenderer renderer = renderers.get(entity.type);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, pose));
            print("[render] " + entity.type + (renderer == null ? "" : " texture " + renderer.m_5478_(entity)) + " " + pose);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, pose));
            if (!pose.isClear()) throw new IllegalStateException("Pose stack not empty after " + entity.type);
        }
        // The window is fixed at 320 by 240, unlike Minecraft, where the GUI-scaled size follows
        // the real window.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new Window(320, 240), new GuiGraphics()));
    }

    public static void main(String[] args) throws Exception {
        echo = System.out;
        Game game = new Game(Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !game.over() && (line = in.readLine()) != null && !line.trim().equals("quit"); )
            if (!line.isBlank()) game.run(line);
    }
}
