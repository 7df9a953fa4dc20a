// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    public AbstractContainerMenu containerMenu;
    public final List<String> messages = new ArrayList<>();

    public Player(Level level, UUID id, String name) {
        super(EntityType.PLAYER, level);
        setUUID(id);
        this.name = name;
    }

    /**
     * Adds only attack damage 1; vanilla also sets movement speed 0.1 and adds attack speed and
     * luck.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return abilities.instabuild; }

    @Override
    public Component getName() { return Component.literal(name); }

    @Override
    public ItemStack getMainHandItem() { return getInventory().getSelected(); }

    @Override
    public ItemStack getOffhandItem() { return getInventory().offhand.get(0); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) getInventory().setItem(getInventory().selected, stack);
        else getInventory().offhand.set(0, stack);
    }

    /**
     * Both store plain text in messages rather than sending it.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message.getString()); }
    public void sendSystemMessage(Component message) { messages.add(message.getString()); }

    public ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    /**
     * Does nothing; no menu opens.
     */
    public void openMenu(MenuProvider provider) { }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (entity instanceof Mob mob) {
            InteractionResult r = mob.interact(this, hand);
            if (r.consumesAction()) return r;
        }
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            InteractionResult r = stack.interactLivingEntity(this, living, hand);
            if (r.consumesAction()) return r;
        }
        return InteractionResult.PASS;
    }

    /**
     * Plain damage from attack_damage, without vanilla's cooldown scaling, criticals, enchantment
     * bonus or knockback.
     */
    public void attack(Entity target) {
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void aiStep() { }
}
