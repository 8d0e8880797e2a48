/*
 * Draws the Watcher on the client with a humanoid model baked from a vanilla model layer and a 0.5
 * shadow radius.
 */
package com.belmerio;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WatcherRenderer extends HumanoidMobRenderer<WatcherEntity, HumanoidModel<WatcherEntity>> {
    public WatcherRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }
    @Override
    public ResourceLocation m_5478_(WatcherEntity entity) {
        // Returns the same vanilla enderman texture for every Watcher, whatever its state.
        return new ResourceLocation("minecraft", "textures/entity/enderman/enderman.png");
    }
}
